/*
 * Gives any class that mixes this in a lazily created scala-logging logger.
 */
package draletra.foundation.utils

import com.typesafe.scalalogging.LazyLogging

trait Logger extends LazyLogging
