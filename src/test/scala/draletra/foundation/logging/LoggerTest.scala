/*
 * Checks that both logger mixins, the one in this package and the one in the utils package, give
 * each mixing class a logger that logs under that class's own name.
 */
package draletra.foundation.logging

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LoggingMixin extends Logger {
  def run(): Unit = logger.info("hello")
}

class UtilsMixin extends draletra.foundation.utils.Logger {
  def run(): Unit = logger.info("hello")
}

class LoggerTest {

  @Test def bothMixinsLogUnderTheirOwnClassName(): Unit = {
    assertEquals(List("hello"), LogCapture(classOf[LoggingMixin].getName)(new LoggingMixin().run())._2.map(_.getFormattedMessage))
    assertEquals(List("hello"), LogCapture(classOf[UtilsMixin].getName)(new UtilsMixin().run())._2.map(_.getFormattedMessage))
  }
}
