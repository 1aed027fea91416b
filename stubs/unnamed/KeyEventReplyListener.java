// Stand-in for the Flutter key event channel's listener of the Dart side's reply.
package unnamed;

public interface KeyEventReplyListener {
    void onKeyEventReply(Object reply);
}
