// Stand-in for the Flutter embedding's activity binding interface.
package unnamed;

public interface ActivityPluginBinding {
}
