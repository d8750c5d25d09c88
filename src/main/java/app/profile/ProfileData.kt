package app.profile

/** The tags that the profile's tag dialog offers, as the server lists them. */
class ProfileData(capacity: Int) {
    /**
     * capacity only presizes the list; it starts empty and can grow past it.
     */
    val tags = ArrayList<Map<*, *>>(capacity)
}
