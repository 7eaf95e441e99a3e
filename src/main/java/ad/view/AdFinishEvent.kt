package ad.view

/** Ends an SSP request that brought no ad. */
class AdFinishEvent
