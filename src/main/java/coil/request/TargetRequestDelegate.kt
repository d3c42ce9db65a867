package coil.request

import java.util.UUID

/** An ongoing image request job. */
internal class TargetRequestDelegate(
    job: UUID,
    val target: x9.c_2<*>
) : RequestHandle
