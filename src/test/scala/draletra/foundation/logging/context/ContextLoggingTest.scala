/*
 * Drives a Worker through each ContextLogging call and checks what reaches its logger: levels, the
 * bracketed context prefix, attached causes and level filtering. Timing lines are captured on the
 * TimeLogger and TimeAsyncLogger loggers, where they carry the same prefix.
 */
package draletra.foundation.logging.context

import scala.concurrent.duration._
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.{ Await, Future }

import ch.qos.logback.classic.Level
import draletra.foundation.logging.LogCapture
import draletra.foundation.logging.time.{ TimeAsyncLogger, TimeLogger }
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class Worker extends ContextLogging {
  def all(e: Throwable)(implicit context: LogContext): Unit = {
    logger.debug("d"); logger.info("i"); logger.warn("w"); logger.error("e")
    logger.warn("wt", e); logger.error("et", e)
  }
  def time()(implicit context: LogContext): Int = logger.time("block")(1)
  def timeAsync()(implicit context: LogContext): Int =
    Await.result(logger.timeAsync("future")(Future(2)), 5.seconds)
}

class ContextLoggingTest {
  private val name = classOf[Worker].getName

  /**
   * Runs all six calls with a cause and returns only the formatted texts in call order; the level
   * argument sets the captured logger's threshold.
   */
  private def messages(context: LogContext, level: Level = Level.TRACE) =
    LogCapture(name, level)(new Worker().all(new RuntimeException)(context))._2.map(_.getFormattedMessage)

  @Test def logsEachLevelWithTheContextPrefixAndCause(): Unit = {
    val (_, events) = LogCapture(name)(new Worker().all(new RuntimeException("boom"))(new QueueItemLogContext(3, 7, 2)))
    assertEquals(List(Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.WARN, Level.ERROR), events.map(_.getLevel))
    assertEquals(List("d", "i", "w", "e", "wt", "et").map("[project:7 | item:3 | retries:2] " + _),
                 events.map(_.getFormattedMessage))
    // Only the two calls that pass a throwable carry a proxy; Option maps the other four back to
    // null for the comparison.
    assertEquals(List(null, null, null, null, "boom", "boom"),
                 events.map(e => Option(e.getThrowableProxy).map(_.getMessage).orNull))
  }

  @Test def contextRendering(): Unit = {
    assertEquals("[project:7] d", messages(new ProjectLogContext(7)).head)
    // Zero retries leave the retries field out of the prefix, unlike the two retries above.
    assertEquals("[project:7 | item:3] d", messages(new QueueItemLogContext(3, 7, 0)).head)
    assertEquals("d", messages(EmptyContext).head)
    assertEquals("[project:0] d", messages(Helpers.emptyProjectContext).head)
  }

  @Test def levelsBelowTheLoggersAreSkipped(): Unit = {
    // At WARN, debug and info are dropped, leaving the four warn and error lines.
    assertEquals(List("w", "e", "wt", "et"), messages(EmptyContext, Level.WARN))
  }

  @Test def timingLinesCarryThePrefix(): Unit = {
    implicit val context: LogContext = new ProjectLogContext(7)
    val (one, sync) = LogCapture(TimeLogger.getClass.getName)(new Worker().time())
    val (two, async) = LogCapture(TimeAsyncLogger.getClass.getName)(new Worker().timeAsync())
    assertEquals((1, 2), (one, two))
    assertTrue(sync.head.getFormattedMessage.matches("\\[project:7\\] block took \\d+ms"))
    assertTrue(async.head.getFormattedMessage.matches("\\[project:7\\] future took \\d+ms"))
  }

  @Test def renderWithLimit(): Unit = {
    assertEquals("None", Util.renderWithLimit(Nil))
    assertEquals("1, 2, 3", Util.renderWithLimit(List(1, 2, 3), limit = 3))
    // Past the limit, the first limit items are joined and the remaining count follows: four items
    // with limit 2 give "1, 2 + 2".
    assertEquals("1, 2 + 2", Util.renderWithLimit(List(1, 2, 3, 4), limit = 2))
  }
}
