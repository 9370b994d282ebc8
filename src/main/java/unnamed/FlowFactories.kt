/*
 * Returns a supervisor job, so a failing child does not cancel its siblings; onCancel becomes its
 * parent.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun createFlow(onCancel: Job? = null): CompletableJob = SupervisorJob(onCancel)
