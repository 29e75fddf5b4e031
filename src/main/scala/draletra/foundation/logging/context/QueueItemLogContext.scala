/*
 * Builds the key-value pairs that log entries carry for a queue item, adding the retry count only
 * when it is positive.
 */
package draletra.foundation.logging.context

class QueueItemLogContext(itemId: Long, projectId: Long, itemRetries: Int) extends ProjectLogContext(projectId) {

  override val valuesMap: Map[String, String] = {
    // The project entry is repeated because this map replaces the parent's; retries 0 gives two
    // entries, retries 2 adds Retries "2".
    Map(
      LogContextKeys.Project -> projectId.toString,
      LogContextKeys.Item -> itemId.toString) ++
      (if (itemRetries > 0) { Map(LogContextKeys.Retries -> itemRetries.toString) }
       else { Map.empty })
  }
}
