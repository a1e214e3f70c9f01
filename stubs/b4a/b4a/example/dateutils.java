// Stand-in for B4A's DateUtils library (outside code): only its type is used by this project.
package b4a.example;

/**
 * Empty, unlike B4A's DateUtils, which offers date helper methods.
 */
public class dateutils {
}
