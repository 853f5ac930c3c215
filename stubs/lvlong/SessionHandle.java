/**
 * Stand-in for lvlong.SessionHandle (a streaming library that is not served). valroza.StreamSession only
 * keeps one as the handle of its session and calls nothing on it, so this is a plain handle object.
 */
package lvlong;

public class SessionHandle {
}
