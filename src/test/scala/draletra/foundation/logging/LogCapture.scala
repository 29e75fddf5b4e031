package draletra.foundation.logging

import scala.jdk.CollectionConverters._

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.{ Level, Logger => LogbackLogger }
import ch.qos.logback.core.read.ListAppender
import org.slf4j.LoggerFactory

/**
 * Runs a block with the named logback logger at the given level and returns its value with the
 * events it logged.
 */
object LogCapture {

  def apply[A](name: String, level: Level = Level.TRACE)(f: => A): (A, List[ILoggingEvent]) = {
    val logger = LoggerFactory.getLogger(name).asInstanceOf[LogbackLogger]
    val appender = new ListAppender[ILoggingEvent]
    appender.start()
    logger.addAppender(appender)
    logger.setLevel(level)
    logger.setAdditive(false)
    val result = try f
    finally {
      logger.detachAppender(appender)
      logger.setLevel(null)
      logger.setAdditive(true)
    }
    (result, appender.list.asScala.toList)
  }
}
