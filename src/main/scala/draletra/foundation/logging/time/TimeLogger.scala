package draletra.foundation.logging.time

import draletra.foundation.logging.Logger

/** Basic code execution time logger */
object TimeLogger extends Logger {

  case class Interval(start: Long, end: Long)

  object LogOption extends Enumeration {
    val NoLog, AlwaysLog, Default = Value
  }

  import LogOption._

  /** Executes the code argument.
    * @param msg the message that will be logged with the execution time.
    * @param stackClass the class where this call was made.
    * @param alwaysLog if true the Log Level will be at least info instead of debug or trace.
    * @param f the block of code that will be executed.
    * @tparam A the type the block of code returns.
    * @return the computation output.
    */
  def time[A](msg: String = "", stackClass: Any = this, alwaysLog: Boolean = false)(f: => A): A = {
    // This method never passes NoLog, so it always logs at some level.
    val logOpt = if (alwaysLog) AlwaysLog else Default
    timeReturningInterval(msg, stackClass, logOpt)(f)._1
  }

  /** Executes the code argument, logs the code execution time and returns an Interval with the start and end values.
    * @param msg the message that will be logged with the execution time.
    * @param stackClass the class where this call was made.
    * @param logOption LogOption.AlwaysLog for the logging level to be at least info instead of debug or trace,
    *                  LogOption.NoLog for no logging at all
    * @param f the block of code that will be executed.
    * @tparam A the type the block of code returns.
    * @return the computation and an Interval with the start and end values.
    */
  def timeReturningInterval[A](msg: String = "",
                               stackClass: Any = this,
                               logOption: LogOption.Value = Default)(f: => A): (A, Interval) = {
    val start = System.currentTimeMillis()
    // If f throws, nothing is logged and no Interval is returned, because the exception propagates
    // from here.
    val ret = f
    val end = System.currentTimeMillis()
    log(msg, stackClass, logOption)(start, end)(ret)
  }

  /**
   * The caller supplies start and end, so the run can be timed elsewhere. ret comes back paired
   * with the Interval even when nothing is logged.
   */
  def log[A](msg: String = "", stackClass: Any = this, logOption: LogOption.Value = Default)(start: Long,
                                                                                             end: Long)(
    ret: A
  ): (A, Interval) = {
    val time = end - start
    if (logOption != NoLog) {
      val loggerLevel =
        // Thresholds are strict and checked before AlwaysLog. For example, 10000ms gives info,
        // 10001ms gives warn, and 1000ms gives trace unless AlwaysLog.
        if (time > 10000) { x: String =>
          logger.warn(x, stackClass)
        } else if (time > 5000) { x: String =>
          logger.info(x, stackClass)
        } else if (logOption == AlwaysLog) { x: String =>
          logger.info(x, stackClass)
        } else if (time > 1000) { x: String =>
          logger.debug(x, stackClass)
        } else { x: String =>
          logger.trace(x, stackClass)
        }
      loggerLevel(s"$msg took ${time}ms")
    }
    (ret, Interval(start, end))
  }

}
