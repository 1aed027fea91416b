// Stand-in for the Flutter key event channel's reply to the host.
package unnamed;

public interface KeyEventReply {
    void respond(boolean handled);
}
