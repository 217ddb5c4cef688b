package app.scene

/**
 * The built-in generic presets, in a fixed order.
 */
object ScenePresets {

    /** The fixed, ordered scene set. */
    val PRESETS: List<ScenePreset> = listOf(
        // 药理课堂 — pharmacology slice: pharma/route/dose terms.
        ScenePreset(
            id = "pharmacology",
            displayName = "药理课堂",
            description = "讲药物、剂型、剂量与不良反应的课，专业名词多、念得快。",
            contextTemplate = "这是一堂药理课。老师会讲药物名称、剂型、给药途径、剂量、适应症与不良反应；" +
                "专有名词（尤其药名与剂型）容易听错，请按药学领域理解。",
            terms = listOf(
                "药理", "剂型", "片剂", "胶囊", "注射剂", "静脉滴注", "口服", "半衰期", "适应症",
                "禁忌症", "不良反应", "药物相互作用", "血药浓度", "首过效应", "受体", "激动剂",
                "拮抗剂", "剂量",
            ),
            listenScene = "classroom",
            draft = true,
            autoSummarize = true,
        ),
        // 生活场景 — daily-life slice: errand/service vocabulary.
        ScenePreset(
            id = "daily_life",
            displayName = "生活场景",
            description = "日常聊天、买东西、办事这类口语，俚语与缩写多。",
            contextTemplate = "这是日常生活对话（聊天、购物、办事、问路）。口语化、句子短、" +
                "会有缩写与地名，按日常用语理解，不要逐字硬译。",
            terms = listOf(
                "下单", "取件", "快递", "退换货", "扫码", "付款", "预约", "排队", "打烊",
                "外卖", "拼单", "优惠券", "押金", "会员", "开发票",
            ),
            listenScene = "meeting",
            draft = false,
            autoSummarize = false,
        ),
        // 繁育课堂 — breeding slice: breeding/genetics terms.
        ScenePreset(
            id = "breeding",
            displayName = "繁育课堂",
            description = "讲育种、繁殖、遗传与饲养管理的课，拉丁名与品系名多。",
            contextTemplate = "这是一堂繁育课（动植物育种与繁殖）。会讲亲本、品系、遗传性状、" +
                "繁育周期与饲养管理；物种名与品系名容易听错，请按育种领域理解。",
            terms = listOf(
                "亲本", "父本", "母本", "品系", "杂交", "自交", "回交", "遗传力", "显性",
                "隐性", "基因型", "表现型", "繁育周期", "孵化率", "成活率", "选育", "保种",
            ),
            listenScene = "classroom",
            draft = true,
            autoSummarize = true,
        ),
        // 运动场景 — sports slice: match/training vocabulary, fast speech.
        ScenePreset(
            id = "sports",
            displayName = "运动场景",
            description = "比赛解说与训练课，语速快、人名队名与战术术语密集。",
            contextTemplate = "这是运动场景（比赛解说或训练课）。会出现队名、人名、比分与战术术语，" +
                "语速快；请按体育领域理解，人名与队名宁可音译也不要乱猜。",
            terms = listOf(
                "比分", "上半场", "下半场", "暂停", "换人", "越位", "罚球", "三分球", "快攻",
                "防守反击", "体能", "热身", "拉伸", "心率区间", "配速", "战术板", "犯规",
            ),
            listenScene = "media",
            draft = false,
            autoSummarize = true,
        ),
        // 商业场景 — business slice: negotiation / roadshow / ops-review vocabulary.
        ScenePreset(
            id = "business",
            displayName = "商业场景",
            description = "谈判、路演、经营复盘，指标与缩写多。",
            contextTemplate = "这是商业场景（谈判、路演或经营复盘）。会讲指标、口径、周期与职责分工；" +
                "缩写与专有名词多，请按商业语境理解，数字要准。",
            terms = listOf(
                "营收", "毛利率", "净利", "客单价", "复购率", "转化率", "获客成本", "留存",
                "现金流", "账期", "预算", "同比", "环比", "对赌", "尽调", "估值", "份额", "渠道",
            ),
            listenScene = "meeting",
            draft = true,
            autoSummarize = true,
        ),
    )

    /** The preset with [id], or null. */
    fun find(id: String): ScenePreset? = PRESETS.firstOrNull { it.id == id }

    /**
     * The over-limit guard. A preset is [Ready] iff its term count is at or
     * under [maxHotwords]; over → [OverLimit], never a silent truncate.
     * [maxHotwords] null or not positive → [Ready].
     */
    fun checkLimit(preset: ScenePreset, maxHotwords: Int?): PresetCheck =
        if (maxHotwords != null && maxHotwords > 0 && preset.terms.size > maxHotwords) {
            // Only reached when the term count strictly exceeds a positive ceiling, so excess is
            // always at least 1. For example, the 18-term pharmacology preset against a ceiling of
            // 15 gives excess 3. The preset keeps all its terms. Nothing is dropped, so the
            // warning can report the full count.
            OverLimit(preset, maxTerms = maxHotwords, excess = preset.terms.size - maxHotwords)
        } else {
            // This branch covers a null ceiling, a zero or negative ceiling (treated as no limit),
            // and a term count at or under the ceiling. For example, 18 terms against a ceiling of
            // 18 is still Ready. The preset is passed through unchanged, with its full term list.
            Ready(preset)
        }
}
