package coil.request

import ri.j1_2
import ri.v0_2

/** Holds the job of a request. */
class RequestJobHolder(job: j1_2) : RequestHandle {
    /**
     * Exposed typed as v0_2, though the constructor takes j1_2.
     */
    val job: v0_2 = job
}
