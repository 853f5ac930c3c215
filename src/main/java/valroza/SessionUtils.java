/*
 * An empty class with no fields, methods or behavior.
 */
package valroza;

public class SessionUtils {}
