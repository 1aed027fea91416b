// Stand-in for the Flutter embedding's host activity: it builds the engine, lets the subclass
// configure it, attaches itself to the engine's plugins and hands them its activity results.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(this);
        configureFlutterEngine(engine);
        engine.attachToActivity(this);
    }

    /**
     * Empty here; Flutter's FlutterActivity registers the generated plugins in this method.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engine.activityBinding != null) {
            engine.activityBinding.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }
}
