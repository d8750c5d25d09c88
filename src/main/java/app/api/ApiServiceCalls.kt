package app.api

// Kotlin calls ApiService's continuation-taking Java methods as suspend functions; these add the
// other forms the app calls them in.

suspend fun ApiService.getUserTags(authHeader: String): Any = getUserTags(authHeader)

/**
 * page and perPage go to the call unchanged; unlike getPayments, there is no default page size
 * here.
 */
suspend fun ApiService.getSubscriptions(token: String, page: Int, perPage: Int): Any = getSubscriptions(token, page, perPage)

/** Every payment, whatever its status and type, up to one page of 20. */
suspend fun ApiService.getPayments(token: String): Any = getPayments(token, null, null, 20)
