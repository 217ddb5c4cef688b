package app.auth

import app.auth2.AuthRepository
import app.auth3.AuthEvent
import app.auth3.AuthSubmit
import app.auth3.AuthFlowUi
import app.auth3.AuthPresenter
import app.auth3.loginAction
import app.auth3.registerAction
import app.auth3.sendCodeAction
import app.error.AppError
import app.feedback2.AuthTicket
import app.guard.AuthGuard
import app.validation.Validators
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.core.content.FileProvider
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.coroutines.launch

/** 按 [kind] 分派的单参回调；[target] 是各分支要用到的对象。 */
class DispatchFunction(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * Every kind fixes the types of o1 and target, and a mismatch throws ClassCastException. Kinds
     * above 13 fall through to the File branch.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
    override fun invoke(o1: Any?): Any? = when (kind) {
        0 -> {
            val cast = o1 as ClassSerialDescriptorBuilder
            cast.element("type", String.serializer().descriptor)
            cast.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                    SerialKind.CONTEXTUAL,
                    *emptyArray(),
                ),
            )
            cast.annotations = emptyList()
            Unit
        }
        1 -> {
            val intValue = o1 as Int
            val descriptor = target as SerialDescriptor
            // intValue must be a valid element index. Index 1 gives the name of element 1, then
            // ": ", then the serial name of its descriptor.
            descriptor.getElementName(intValue) + ": " + descriptor.getElementDescriptor(intValue).serialName
        }
        2 -> {
            val cast = o1 as ClassSerialDescriptorBuilder
            target as KSerializer<*>
            cast.annotations = emptyList()
            Unit
        }
        3 -> {
            val index = o1 as Int
            val descriptor = target as SerialDescriptor
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        4 -> {
            val cast = o1 as ClassSerialDescriptorBuilder
            val triple = target as Triple<KSerializer<*>, KSerializer<*>, KSerializer<*>>
            cast.element("first", triple.first.descriptor)
            cast.element("second", triple.second.descriptor)
            cast.element("third", triple.third.descriptor)
            Unit
        }
        5 -> {
            o1 as List<*>
            target as KSerializer<*>
        }
        6 -> {
            val event = o1 as AuthEvent
            val presenter = target as AuthPresenter
            when (event) {
                // 发送验证码：邮箱格式不对先报错；冷却期内提示剩余秒数
                AuthEvent.Submit -> {
                    val state = presenter.uiState.value
                    val formatError = Validators.emailError(state.email)
                    if (formatError != null) {
                        presenter.handleFailure(AppError("EMAIL_INVALID", formatError))
                    } else if (!state.busy) {
                        val remaining = state.resendSecondsLeft(presenter.clock.now())
                        if (remaining > 0) {
                            presenter.handleFailure(
                                AppError("RATE_LIMITED", "还有 $remaining 秒才能重新发送验证码"),
                            )
                        } else {
                            presenter.uiState.value = AuthGuard.reduce(state, AuthEvent.Submit, presenter.clock.now())
                            presenter.scope.launch { presenter.sendCodeAction(state) }
                        }
                    }
                }
                // 空闲、邮箱格式正确且验证码不为空时才提交
                AuthEvent.Register -> {
                    val s = presenter.uiState.value
                    if (!s.busy && Validators.emailError(s.email) == null && s.code.isNotEmpty()) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Register, presenter.clock.now())
                        presenter.scope.launch { presenter.registerAction(s) }
                    }
                }
                // If canConfirm is false the event is dropped silently.
                AuthEvent.Confirm -> {
                    val s = presenter.uiState.value
                    if (s.canConfirm()) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Confirm, presenter.clock.now())
                        presenter.scope.launch { presenter.loginAction(s) }
                    }
                }
                // If canSubmit is false nothing changes and no action starts.
                AuthEvent.Reset -> {
                    val s = presenter.uiState.value
                    if (s.canSubmit) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Reset, presenter.clock.now())
                        presenter.scope.launch { AuthSubmit(s, presenter)(this) }
                    }
                }
                // 其余事件只更新状态
                else -> {
                    // This reads the live state value rather than a snapshot, because nothing is
                    // launched here.
                    presenter.uiState.value = AuthGuard.reduce(presenter.uiState.value, event, presenter.clock.now())
                }
            }
            Unit
        }
        7 -> {
            o1 as String
            (target as () -> Any?).invoke()
            Unit
        }
        8 -> {
            val ticket = o1 as AuthTicket
            (target as AuthRepository).send(ticket)
        }
        9 -> {
            val cast = o1 as SemanticsPropertyReceiver
            cast.contentDescription = target as String
            Unit
        }
        10 -> {
            val cast = o1 as GraphicsLayerScope
            val value = ((target as Animatable<*, *>).value as Number).toFloat()
            cast.alpha = value
            Unit
        }
        11 -> {
            if (o1 as Boolean) {
                (target as SoftwareKeyboardController?)?.show()
            }
            Unit
        }
        12 -> {
            val cast = o1 as JsonElement
            (target as (JsonElement) -> Unit)(cast)
        }
        13 -> {
            val cast = o1 as JsonElement
            (target as Ref.ObjectRef<JsonElement>).element = cast
        }
        else -> {
            val cast = o1 as File
            val context = target as Context
            // The authority is the package name plus ".fileprovider". It must match a declared
            // provider, and a file outside that provider's configured paths makes getUriForFile
            // throw IllegalArgumentException.
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", cast)
        }
    }
}
