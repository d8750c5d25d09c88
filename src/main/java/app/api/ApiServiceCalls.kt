package app.api

// Kotlin calls ApiService's continuation-taking Java methods as suspend functions; these add the
// other forms the app calls them in.

suspend fun ApiService.getUserTags(access_token: String): Any = getUserTags(access_token)

suspend fun ApiService.getSubscriptions(token: String, page: Int, limit: Int): Any = getSubscriptions(token, page, limit)

/** Every payment, whatever its status and type, up to one page of 20. */
suspend fun ApiService.getPayments(token: String): Any = getPayments(token, null, null, 20)
