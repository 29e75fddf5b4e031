/*
 * A log context with no values, so messages pass through unchanged.
 */
package draletra.foundation.logging.context

object EmptyContext extends LogContext
