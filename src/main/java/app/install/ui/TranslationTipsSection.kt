/*
 * Renders a fixed sequence of help paragraphs covering live translation, session background,
 * history, export, retention, recordings, glossary, default context and feedback. A divider is
 * placed between each pair of paragraphs, so no divider follows the last one.
 */
package app.install.ui

import androidx.compose.runtime.Composable
import t.y_2

internal object TranslationTipsSection {
    /**
     * Can only be invoked where a y_2 receiver is in scope, which is where helpLine and
     * settingsDivider are called.
     */
    context(y_2)
    @Composable
    operator fun invoke() {
        helpLine("讲师开口后，中文译文会先以草稿出现，再落成定稿。")
        settingsDivider()
        helpLine("本场背景只对这一场生效：填这节课/这场会的背景（讲什么、谁在讲、专有名词），翻译时服务端会把它作为背景。留空 = 用账号里的默认上下文；两者都空就不加背景。可输入的字数上限由服务端下发，输入框右下角会实时显示。")
        settingsDivider()
        helpLine("同传结束后会自动留档，在历史页可以回看与导出。")
        settingsDivider()
        helpLine("导出的文字档落在应用私有目录：用「传送到其它 App」发给别人，或用「另存为…」自己挑位置存出来。")
        settingsDivider()
        helpLine("保留期在设置页改。改成更长的保留期不会找回已经清掉的文件 —— 清理是立即生效的。")
        settingsDivider()
        helpLine("「保存本地」开着时，同传结束会把这段音频存到系统录音目录 —— 那是回听的来源。")
        settingsDivider()
        helpLine("翻译时按这里的译法用词。AI 自动总结的词直接进库，不需要批准，你随时可以改或删。")
        settingsDivider()
        helpLine("默认上下文会用在所有翻译会话上；在「翻译」页可以给某一次单独设置（那一次就不再用默认的）。")
        settingsDivider()
        helpLine("截图用来截取报错现场。服务端不提供读回图片的接口，所以提交之后只能看到张数。")
        settingsDivider()
        helpLine("提过的反馈会按安装标识归集到「我提过的」里，不需要登录态。")
    }
}
