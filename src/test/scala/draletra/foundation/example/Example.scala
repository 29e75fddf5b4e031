package draletra.foundation.example

import scala.concurrent.duration._
import scala.concurrent.{ Await, ExecutionContext, Future }

import draletra.foundation.logging.context.{ ContextLogging, LogContext, QueueItemLogContext, Util }

/**
 * A caller of the library: logs under a queue item's context, times a block and a Future, and
 * logs a list with a limit. Run with: mvn -q test-compile exec:java
 */
object Example extends ContextLogging {

  def main(args: Array[String]): Unit = {
    implicit val context: LogContext = new QueueItemLogContext(itemId = 3, projectId = 7, itemRetries = 2)
    implicit val ec: ExecutionContext = ExecutionContext.global

    logger.info("processing item")
    val sum = logger.time("summing", alwaysLog = true) { (1 to 1000).sum }
    val doubled = logger.timeAsync("doubling", alwaysLog = true) { Future(sum * 2) }
    logger.info(s"sum $sum, doubled ${Await.result(doubled, 10.seconds)}")
    logger.warn(s"skipped ids: ${Util.renderWithLimit(1 to 12, limit = 5)}")
  }
}
