/*
 * Key names used in the value maps of log contexts.
 */
package draletra.foundation.logging.context

object LogContextKeys {
  val Project = "project"
  val Item = "item"
  val Retries = "retries"
}
