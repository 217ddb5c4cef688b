/*
 * Adapts a single Kotlin function type to many numbered behaviours. [kind] picks a branch, which
 * casts the argument and [target] to the types that branch expects and returns a result or Unit.
 * The instance holds only kind and target and keeps no other state, so the caller must pair each
 * kind with a matching target and argument, or the casts throw ClassCastException. DispatchThunk
 * kind 0 passes branch 0 as a callback together with the same serializer. Branch 6 takes auth
 * events from the presenter and turns them into state reductions and launched actions.
 */
package app.auth

import app.auth2.AuthRepository
import app.auth3.AuthEvent
import app.auth3.ResetPasswordAction
import app.auth3.AuthPresenter
import app.auth3.LoginAction
import app.auth3.RegisterAction
import app.auth3.SendCodeAction
import app.error.AppError
import app.feedback2.AuthTicket
import app.guard.AuthGuard
import app.validation.Validators
import android.content.Context
import colorspace.a
import F5.a_3
import H5.f
import H5.g
import J5.e
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import m.d
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.launch

/** 按 [kind] 分派的单参回调；[target] 是各分支要用到的对象。 */
class DispatchFunction(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * Any kind above 13 or below 0 falls through to the File branch at the end, so an unknown kind
     * fails there with ClassCastException unless the argument happens to be a File.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o1: Any?): Any? = when (kind) {
        0 -> {
            // The value entry's name is built from the target's class simple name: a class Foo
            // gives "kotlinx.serialization.Polymorphic<Foo>", and a null simple name gives
            // "Polymorphic<null>".
            val cast = o1 as H5.a_2
            H5.a_2.a(cast, "type", J5.r0_2.b)
            H5.a_2.a(
                cast,
                "value",
                o0.c_2.e(
                    "kotlinx.serialization.Polymorphic<" + (target as F5.g_2<*>).a_3.simpleName + ">",
                    H5.k_2.a,
                    emptyArray(),
                ),
            )
            cast.b = emptyList()
            Unit
        }
        1 -> {
            // Builds a label for an element index by reading two members of the descriptor at the
            // same index and joining them with ": ". An index outside their range throws.
            val intValue = o1 as Int
            val descriptor = target as H5.h_2
            descriptor.f[intValue] + ": " + descriptor.g[intValue].serialName
        }
        2 -> {
            val cast = o1 as H5.a_2
            target as J5.H<*>
            cast.b = emptyList()
            Unit
        }
        3 -> {
            // Uses the same label format as branch 1, but the serial name comes from
            // getElementDescriptor(index).
            val index = o1 as Int
            val descriptor = target as J5.f0_2
            descriptor.e[index] + ": " + descriptor.getElementDescriptor(index).serialName
        }
        4 -> {
            val cast = o1 as H5.a_2
            // Registers the three component descriptors under first, second and third, in that
            // order.
            val triple = target as J5.u0_2<*, *, *>
            H5.a_2.a(cast, "first", triple.a.descriptor)
            H5.a_2.a(cast, "second", triple.b.descriptor)
            H5.a_2.a(cast, "third", triple.c.descriptor)
            Unit
        }
        5 -> {
            o1 as List<*>
            target as F5.b_2<*>
        }
        6 -> {
            val event = o1 as AuthEvent
            val presenter = target as AuthPresenter
            when (event) {
                // 发送验证码：邮箱格式不对先报错；冷却期内提示剩余秒数
                AuthEvent.Submit -> {
                    // The email format check runs before the busy check, so an invalid address is
                    // reported even while a request is running. If 30 seconds of cooldown remain,
                    // a RATE_LIMITED error naming 30 is shown.
                    val state = presenter.uiState.value
                    val formatError = Validators.emailError(state.email)
                    if (formatError != null) {
                        presenter.showError(AppError("EMAIL_INVALID", formatError))
                    } else if (!state.busy) {
                        val remaining = state.cooldownSeconds(presenter.clock.now())
                        if (remaining > 0) {
                            presenter.showError(
                                AppError("RATE_LIMITED", "还有 $remaining 秒才能重新发送验证码"),
                            )
                        } else {
                            // State is reduced before the action is launched, but the action
                            // receives the snapshot read before that reduction, not the new state.
                            presenter.uiState.value = AuthGuard.reduce(state, AuthEvent.Submit, presenter.clock.now())
                            presenter.scope.launch { SendCodeAction(state, presenter) }
                        }
                    }
                }
                // 空闲、邮箱格式正确且验证码不为空时才提交
                AuthEvent.Register -> {
                    val s = presenter.uiState.value
                    // Unlike Submit, invalid input here is ignored silently and no error is shown.
                    if (!s.busy && Validators.emailError(s.email) == null && s.code.isNotEmpty()) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Register, presenter.clock.now())
                        presenter.scope.launch { RegisterAction(s, presenter) }
                    }
                }
                AuthEvent.Confirm -> {
                    val s = presenter.uiState.value
                    // Confirm and Reset leave the gating to the state's own checks, then follow
                    // the same reduce-then-launch order.
                    if (s.canConfirm()) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Confirm, presenter.clock.now())
                        presenter.scope.launch { LoginAction(s, presenter) }
                    }
                }
                AuthEvent.Reset -> {
                    val s = presenter.uiState.value
                    if (s.canProceed()) {
                        presenter.uiState.value = AuthGuard.reduce(s, AuthEvent.Reset, presenter.clock.now())
                        presenter.scope.launch { ResetPasswordAction(s, presenter) }
                    }
                }
                // 其余事件只更新状态
                else -> {
                    presenter.uiState.value = AuthGuard.reduce(presenter.uiState.value, event, presenter.clock.now())
                }
            }
            Unit
        }
        7 -> {
            // The string argument is only cast and then discarded; the target is called with no
            // arguments.
            o1 as String
            (target as () -> Any?).invoke()
            Unit
        }
        8 -> {
            val ticket = o1 as AuthTicket
            (target as AuthRepository).saveTicket(ticket)
        }
        9 -> {
            val cast = o1 as D0.i_2
            // Passes the target string to the same D0.s_2.e call that DispatchPredicate uses with
            // its fixed field labels.
            D0.s_2.e(cast, target as String)
            Unit
        }
        10 -> {
            val cast = o1 as colorspace.P_2
            // The target's d() result must be a Number. It is narrowed to Float, so 3 becomes 3.0f
            // and a large Long loses precision.
            val value = ((target as m.d_2<*, *>).d() as Number).toFloat()
            cast.a(value)
            Unit
        }
        11 -> {
            // Only true calls show; false or a null controller does nothing.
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
            // The authority is the package name plus ".fileprovider", so it must match the
            // FileProvider declared in the manifest. getUriForFile throws IllegalArgumentException
            // when no configured path covers the file.
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", cast)
        }
    }
}
