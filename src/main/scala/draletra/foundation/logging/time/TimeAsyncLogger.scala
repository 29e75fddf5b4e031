package draletra.foundation.logging.time

import scala.concurrent.{ExecutionContext, Future}

import draletra.foundation.logging.Logger

/** Basic code execution time logger */
object TimeAsyncLogger extends Logger {

  private object LogOption extends Enumeration {
    val AlwaysLog, Default = Value
  }

  /** Executes the code argument.
    * @note The code will always run synchronously but the execution might log asynchronously.
    * @param msg the message that will be logged with the execution time.
    * @param stackClass the class where this call was made.
    * @param alwaysLog if true the Log Level will be at least info instead of debug or trace.
    * @param body the block of code that will be executed.
    * @return the computation output.
    */
  def time[A](msg: String = "", stackClass: Any = this, alwaysLog: Boolean = false)(
      body: => Future[A]
  )(implicit ec: ExecutionContext): Future[A] = {
    import LogOption._
    val logOption = if (alwaysLog) AlwaysLog else Default

    val start = System.currentTimeMillis()
    // A synchronous throw from body happens before any Future exists, so it is timed and logged
    // here and then rethrown to the caller rather than returned as a failed Future.
    val future = try {
      body
    } catch {
      case ex: Throwable =>
        stopAndLog(msg, stackClass, logOption)(start)
        throw ex
    }
    // Success and failure each log once, using the same start, and the original result or
    // exception is passed on unchanged.
    future.map { x =>
      stopAndLog(msg, stackClass, logOption)(start)
      x
    }.recoverWith {
      case ex =>
        stopAndLog(msg, stackClass, logOption)(start)
        Future.failed(ex)
    }
  }

  /** Logs the time elapsed since start, at a level chosen by its length. */
  private def stopAndLog(msg: String, stackClass: Any, logOption: LogOption.Value)(start: Long): Unit = {
    val end = System.currentTimeMillis()
    val time = end - start
    // Long runs are checked before AlwaysLog, so alwaysLog only raises short runs to info. For
    // example, 12000ms gives warn either way, and 3000ms gives info with AlwaysLog but debug
    // without it.
    val loggerLevel =
      if (time > 10000) { x: String =>
        logger.warn(x, stackClass)
      } else if (time > 5000) { x: String =>
        logger.info(x, stackClass)
      } else if (logOption == LogOption.AlwaysLog) { x: String =>
        logger.info(x, stackClass)
      } else if (time > 1000) { x: String =>
        logger.debug(x, stackClass)
      } else { x: String =>
        logger.trace(x, stackClass)
      }
    loggerLevel(s"$msg took ${time}ms")
  }
}
