/*
 * Importing this adds an implicit context that prefixes messages with "[project:0]".
 */
package draletra.foundation.logging.context

object Helpers {
  implicit val emptyProjectContext = new ProjectLogContext(0)
}
