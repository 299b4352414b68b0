// Stand-in for Flutter's method channel: no Dart runs; `dart` holds the Dart side's handlers.
package io.flutter.plugin.common

class BinaryMessenger {
    val platform = HashMap<String, MethodChannel.MethodCallHandler>()
    val dart = HashMap<String, MethodChannel.MethodCallHandler>()
}

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.platform[name] = handler
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result) {
        // Answers synchronously through a stored handler; real Flutter sends the call to Dart and
        // answers later.
        messenger.dart[name]?.onMethodCall(MethodCall(method, arguments), callback) ?: callback.notImplemented()
    }
}
