package app.loading

/** The content that the content screen loads. */
object TestConfig {
    /**
     * This id is fixed, so every load asks for this one piece of content.
     */
    const val TEST_CONTENT_ID = 1
}
