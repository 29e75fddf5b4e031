/*
 * Context holding only the project id, under the project key.
 */
package draletra.foundation.logging.context

class ProjectLogContext(projectId: Long) extends LogContext {
  override val valuesMap = Map(
    LogContextKeys.Project -> projectId.toString
  )
}
