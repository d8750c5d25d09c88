package app.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.json.JsonParser
import com.mdarasa.publisher.R
import java.io.IOException
import retrofit2.HttpException

/** Turns failures into the messages the user sees, logging each under its screen's tag. */
object ErrorLogger {
    /** The server's own "message" when its error body has one, else the status code. */
    fun httpErrorMessage(e: HttpException, tag: String, context: Context): String {
        // A response body can be read only once, so call this once per exception; a read failure
        // falls back to the status code.
        val body = try { e.response()?.errorBody()?.string() } catch (_: IOException) { null }
        // A parse failure, a body that is not an object, or a "message" that is not a string all
        // fall back to the code.
        val serverMessage = try {
            body?.let { (JsonParser().parse(it) as? Map<*, *>)?.get("message") as? String }
        } catch (_: Exception) {
            null
        }
        val message = serverMessage ?: context.getString(R.string.error_http, e.code())
        Log.e(tag, "HTTP ${e.code()}: $message")
        return message
    }

    fun errorMessage(context: Context, tag: String, e: Throwable): String {
        // HTTP failures return at once because httpErrorMessage already logs them. Otherwise a
        // null message falls back to the class name.
        val message = when (e) {
            is HttpException -> return httpErrorMessage(e, tag, context)
            is IOException -> context.getString(R.string.error_network, e.message)
            else -> e.message ?: e.javaClass.simpleName
        }
        Log.e(tag, message, e)
        return message
    }

    /** Shows the failure's message to the user. */
    fun logError(activity: Activity, tag: String, e: Throwable) {
        Toast.makeText(activity, errorMessage(activity, tag, e), Toast.LENGTH_LONG).show()
    }
}
