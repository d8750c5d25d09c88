package app.json

import com.google.gson.Gson

/** Parses JSON text: an object comes back as a Map, an array as a List. */
class JsonParser {
    /**
     * A new Gson is made per call. Gson reads every JSON number as a Double, so an id sent as 1
     * comes back as 1.0.
     */
    fun parse(json: String): Any? = Gson().fromJson(json, Any::class.java)
}

/** The items of a response's "data" list, as the API sends its lists. */
fun dataItems(response: Any?): List<Map<*, *>> =
    ((response as? Map<*, *>)?.get("data") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
