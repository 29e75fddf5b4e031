package draletra.foundation.logging.context

import draletra.foundation.logging.time.{ TimeAsyncLogger, TimeLogger }
import org.slf4j.LoggerFactory

import scala.concurrent.{ ExecutionContext, Future }

trait ContextLogging {

  /**
   * Excluded from serialization, and created on first use rather than when the object is built.
   */
  @transient
  protected lazy val logger: ContextAwareLogger = {
    // Named after the runtime class, so each mixing class gets its own logger name.
    ContextAwareLogger(LoggerFactory.getLogger(this.getClass.getName))
  }
}

// scalastyle:off
object ContextAwareLogger {

  def apply(underlying: org.slf4j.Logger): ContextAwareLogger = {
    // Wraps the slf4j logger. The methods below check the level, then call its underlying slf4j
    // instance directly.
    new ContextAwareLogger(com.typesafe.scalalogging.Logger(underlying))
  }
}

// scalastyle:on

class ContextAwareLogger(underlying: com.typesafe.scalalogging.Logger) {

  /**
    * Log a message at the DEBUG level.
    *
    * @param message the message to log
    */
  def debug(message: String)(implicit context: LogContext) {
    // Checking the level first skips building the context prefix when DEBUG output is off.
    if (underlying.underlying.isDebugEnabled) {
      underlying.underlying.debug(Util.withContext(message))
    }
  }

  /**
    * Log a message at the INFO level.
    *
    * @param message the message to log
    */
  def info(message: String)(implicit context: LogContext) {
    if (underlying.underlying.isInfoEnabled) {
      underlying.underlying.info(Util.withContext(message))
    }
  }

  /**
    * Log a message at the WARN level.
    *
    * @param message the message to log
    */
  def warn(message: String)(implicit context: LogContext) {
    if (underlying.underlying.isWarnEnabled) {
      underlying.underlying.warn(Util.withContext(message))
    }
  }

  /**
    * Log a message with cause at the WARN level.
    *
    * @param message the message to log
    * @param e the cause to log
    */
  def warn(message: String, e: Throwable)(implicit context: LogContext) {
    if (underlying.underlying.isWarnEnabled) {
      underlying.underlying.warn(Util.withContext(message), e)
    }
  }

  /**
    * Log a message at the ERROR level.
    *
    * @param message the message to log
    */
  def error(message: String)(implicit context: LogContext) {
    if (underlying.underlying.isErrorEnabled) {
      underlying.underlying.error(Util.withContext(message))
    }
  }

  /**
    * Log a message with cause at the ERROR level.
    *
    * @param message the message to log
    * @param e the cause to log
    */
  def error(message: String, e: Throwable)(implicit context: LogContext) {
    if (underlying.underlying.isErrorEnabled) {
      underlying.underlying.error(Util.withContext(message), e)
    }
  }

  /**
   * The context prefix is added to the message before it reaches the timer. stackClass defaults to
   * this logger.
   */
  def time[A](msg: String = "", stackClass: Any = this, alwaysLog: Boolean = false)(f: => A)(implicit context: LogContext): A = {
    TimeLogger.time(Util.withContext(msg), stackClass, alwaysLog)(f)
  }

  def timeAsync[A](msg: String = "", stackClass: Any = this, alwaysLog: Boolean = false)(body: => Future[A])(
      implicit ec: ExecutionContext,
      logContext: LogContext): Future[A] = {
    TimeAsyncLogger.time(Util.withContext(msg), stackClass, alwaysLog)(body)
  }

}
