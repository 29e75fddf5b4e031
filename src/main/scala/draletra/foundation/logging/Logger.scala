/*
 * Gives each mixing class a Scala Logging logger that is created on first use.
 */
package draletra.foundation.logging

import com.typesafe.scalalogging.LazyLogging

trait Logger extends LazyLogging
