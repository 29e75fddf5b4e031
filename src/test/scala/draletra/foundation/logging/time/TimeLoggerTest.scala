/*
 * Tests the timing helpers through the TimeLogger and TimeAsyncLogger loggers. A timed block
 * returns its value and logs one "took Nms" line whose level follows the duration and log option.
 * Failures are handled differently in the sync and async paths.
 */
package draletra.foundation.logging.time

import scala.concurrent.duration._
import scala.concurrent.{ Await, ExecutionContext, Future }
import scala.util.Try

import ch.qos.logback.classic.Level
import draletra.foundation.logging.LogCapture
import draletra.foundation.logging.time.TimeLogger.{ Interval, LogOption }
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class TimeLoggerTest {
  private val syncName = TimeLogger.getClass.getName
  private val asyncName = TimeAsyncLogger.getClass.getName
  private implicit val ec: ExecutionContext = ExecutionContext.global

  @Test def timeReturnsTheValueAndLogsTheDuration(): Unit = {
    val (result, events) = LogCapture(syncName)(TimeLogger.time("step")("done"))
    assertEquals("done", result)
    assertTrue(events.single.getFormattedMessage.matches("step took \\d+ms"))
  }

  @Test def levelFollowsDurationAndOption(): Unit = {
    // log gets start and end times, so each row fixes the duration: 1000ms stays at TRACE, 1001
    // rises to DEBUG, 5001 to INFO and 10001 to WARN, while AlwaysLog lifts 3000ms to INFO.
    for ((ms, option, level) <- Seq((1000L, LogOption.Default, Level.TRACE), (1001L, LogOption.Default, Level.DEBUG),
                                    (5001L, LogOption.Default, Level.INFO), (10001L, LogOption.Default, Level.WARN),
                                    (3000L, LogOption.AlwaysLog, Level.INFO))) {
      val event = LogCapture(syncName)(TimeLogger.log("step", logOption = option)(0L, ms)(()))._2.single
      assertEquals((level, s"step took ${ms}ms"), (event.getLevel, event.getFormattedMessage))
    }
    val (result, events) = LogCapture(syncName)(TimeLogger.log("step", logOption = LogOption.NoLog)(5L, 9L)("v"))
    // NoLog logs nothing yet still returns the value paired with its Interval from 5 to 9.
    assertEquals((("v", Interval(5L, 9L)), Nil), (result, events))
  }

  @Test def aThrowingBlockPropagatesAndLogsNothing(): Unit = {
    val (_, events) = LogCapture(syncName) {
      assertThrows(classOf[IllegalStateException], () => TimeLogger.time("step")(throw new IllegalStateException))
    }
    // A block that throws ends before the duration line, so nothing is logged.
    assertEquals(Nil, events)
  }

  @Test def asyncKeepsTheOutcomeAndLogsOnce(): Unit = {
    val failure = new IllegalStateException("boom")
    for ((body, expected) <- Seq((() => Future(1), Try(1)), (() => Future.failed[Int](failure), Try[Int](throw failure)))) {
      // Await.ready does not rethrow, so value.get keeps a failed Future as a Failure to compare
      // with the expected Try.
      val (outcome, events) = LogCapture(asyncName)(Await.ready(TimeAsyncLogger.time("job")(body()), 5.seconds).value.get)
      assertEquals(expected, outcome)
      assertTrue(events.single.getFormattedMessage.matches("job took \\d+ms"))
    }
  }

  @Test def asyncRethrowsASynchronousThrowAfterLogging(): Unit = {
    val (_, events) = LogCapture(asyncName) {
      // A body that throws before producing a Future is still timed and logged, then the exception
      // escapes time itself.
      assertThrows(classOf[IllegalStateException], () => TimeAsyncLogger.time[Int]("job")(throw new IllegalStateException))
    }
    assertTrue(events.single.getFormattedMessage.matches("job took \\d+ms"))
  }

  private implicit class Single[A](xs: List[A]) {
    def single: A = { assertEquals(1, xs.size, xs.toString); xs.head }
  }
}
