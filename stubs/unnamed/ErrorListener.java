// Stand-in for Play services' task failure listener.
package unnamed;

public interface ErrorListener {
    void onFailure(Exception failure);
}
