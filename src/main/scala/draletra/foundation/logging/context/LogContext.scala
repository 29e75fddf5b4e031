/*
 * Base context whose key-value pairs render once, e.g. "[project:5]", prefixing messages.
 */
package draletra.foundation.logging.context

trait LogContext {
  val valuesMap = Map.empty[String, String]
  lazy val rendered =
    if (valuesMap.isEmpty)
      ""
    else
      valuesMap.map { case (k, v) => s"$k:$v" }.mkString("[", " | ", "]")
}
