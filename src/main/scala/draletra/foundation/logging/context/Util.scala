/*
 * Builds log text by putting the rendered context before a message and shortening long
 * collections.
 */
package draletra.foundation.logging.context

object Util {

  def withContext(message: String)(implicit context: LogContext): String = {
    if (context.valuesMap.isEmpty)
      message
    else
      s"${context.rendered} $message"
  }

  /**
   * An empty collection gives "None"; twelve elements with limit 10 give the first ten, then " +
   * 2".
   */
  def renderWithLimit[A](xs: Iterable[A], limit: Int = 10): String = {
    xs.size match {
      case size if size == 0 => "None"
      case size if size <= limit => xs.mkString(", ")
      case size =>
        val loggedElements = xs
          .take(limit)
          .mkString(", ")

        val appendix = if (xs.size > limit) s" + ${xs.size - limit}" else ""

        s"$loggedElements$appendix"
    }
  }

}
