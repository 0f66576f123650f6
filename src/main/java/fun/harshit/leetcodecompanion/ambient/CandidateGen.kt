package `fun`.harshit.leetcodecompanion.ambient

/** Builds and filters the mic route × source × direction candidates. */
object CandidateGen {
  /**
   * Every selectable input device (built-in first) × every [SourcePlan.testOrder] source × each
   * direction. An empty selectable list yields a single default-route slot. Directions 1 and 2 are
   * only generated for the default route or the built-in device, and only when [directionSupported].
   */
  fun generate(
    devices: List<InputDev>,
    unprocessedSupported: Boolean,
    directionSupported: Boolean,
  ): List<MicCandidate> {
    // No selectable devices and an empty list both end up as one default-route slot.
    val real = devices.filter { it.selectable }
    val routes: List<InputDev?> =
      if (real.isEmpty()) {
        listOf(null) // route to the system default
      } else {
        // !builtIn is false for built-in devices, and false sorts first.
        real.sortedWith(
          compareBy({ !it.builtIn }, { it.type }, { it.id }),
        ) // every selectable device, built-in first
      }

    // The built-in device with the lowest id.
    val builtIn = real.filter { it.builtIn }.minByOrNull { it.id }
    val sources = SourcePlan.testOrder(unprocessedSupported)

    return buildList {
      for (route in routes) {
        for (s in sources) {
          val directions =
            if (directionSupported && (route == null || route === builtIn)) listOf(0, 1, 2) else listOf(0)
          for (h in directions) {
            add(
              if (route == null) {
                MicCandidate(source = s, direction = h)
              } else {
                MicCandidate(route.id, route.type, route.name, route.address, s, h)
              },
            )
          }
        }
      }
    }
  }

  /**
   * Keys of the candidates worth measuring. The default route and the first built-in mic route
   * (device type 15) keep direction 0 with any source but VoiceCommunication, and direction 1 with
   * VoiceRecognition or Mic; every other candidate keeps only direction 0 with VoiceRecognition or
   * Mic.
   */
  fun sensible(all: List<MicCandidate>): Set<String> {
    // First type-15 entry in list order, not the lowest id.
    val builtIn = all.firstOrNull { it.deviceType == 15 }
    // A route is identified by its address, or by its name when the address is blank.
    val builtInRoute = builtIn?.let { if (it.address.isBlank()) it.deviceName else it.address }
    return all
      .filter { c ->
        val defaultOrBuiltIn = c.isDefaultDevice || c.deviceType == 15
        val onBuiltInRoute =
          c.isDefaultDevice || (if (c.address.isBlank()) c.deviceName else c.address) == builtInRoute
        val rawSource = c.source == MicSrc.VoiceRecognition || c.source == MicSrc.Mic
        // A type-15 candidate on a different route than the first built-in gets only the strict
        // rule.
        if (defaultOrBuiltIn && !onBuiltInRoute) {
          c.direction == 0 && rawSource
        } else if (defaultOrBuiltIn) {
          // && binds tighter than ||, so these are two alternatives.
          c.direction == 0 && c.source != MicSrc.VoiceCommunication || c.direction == 1 && rawSource
        } else {
          c.direction == 0 && rawSource
        }
      }
      .map { it.key }
      .toSet()
  }

  /** The candidates whose key is in [checked], in the order of [all]. */
  fun sequence(all: List<MicCandidate>, checked: Set<String>): List<MicCandidate> =
    all.filter { checked.contains(it.key) }
}
