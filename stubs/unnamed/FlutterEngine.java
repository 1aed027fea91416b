// Stand-in for the Flutter engine: a messenger and a plugin set that follows the host activity.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngine {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    public EngineActivityBinding activityBinding;
    private final FlutterPluginBinding pluginBinding;

    public FlutterEngine(Activity activity) {
        pluginBinding = new FlutterPluginBinding(activity.getApplicationContext(), messenger);
    }

    public void add(FlutterPlugin plugin) {
        // Adds a second plugin of the same class too; Flutter's engine ignores it with a warning.
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        activityBinding = new EngineActivityBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    /** Detaches the plugins from the activity, then from the engine. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(pluginBinding);
        }
        activityBinding = null;
    }
}
