/*
 * Routes a no-argument invoke to one of thirty handlers across queue, rating, reader, recorder,
 * rule, search, site, stats and watch screens. Each handler receives only the captured P.l0_2.
 * Kind is the only selector: values 0 to 28 have their own case, and every other value, including
 * 29 and negatives, reaches the tiles handler in the default branch. All handlers take the same
 * single argument, so a wrong kind does not fail; it silently runs a different screen's handler.
 * Kind numbers must therefore stay in step with the code that creates these objects.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PageLaunchThunk implements I3.a_2 {
    public final int kind;
    // Shared by every branch; the casts in invoke repeat the declared type and cannot fail.
    public final P.l0_2 target;

    public PageLaunchThunk(P.l0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // To add a handler, add a new case before default. Giving it number 29 would take that
        // number away from the tiles handler, which currently receives it through default.
        switch (kind) {
            case 0:
                return QueuesUiKt$QueuesPage$4.QueuesPage$lambda$8$lambda$43$lambda$42((P.l0_2) this.target);
            case 1:
                return RatingUiKt$EloRatingCard$5$2.EloRatingCard$lambda$75$lambda$73$lambda$4((P.l0_2) this.target);
            case 2:
                return RatingUiKt$EloRatingCard$5$6.EloRatingCard$lambda$50$lambda$48$lambda$20$lambda$19((P.l0_2) this.target);
            // Cases 2 and 3 call neighbouring lambdas of the same enclosing class, and so do 8 and
            // 9, 11 and 12, 13 and 14, and 18 and 19. Keep each pair's numbers distinct when
            // renumbering, since both members accept identical arguments.
            case 3:
                return RatingUiKt$EloRatingCard$5$6.EloRatingCard$lambda$50$lambda$48$lambda$20$lambda$17((P.l0_2) this.target);
            case 4:
                return ReaderKt$ProblemReader$1.ProblemReader$lambda$0$lambda$14$lambda$13((P.l0_2) this.target);
            case 5:
                return ReaderKt$ProblemReader$1$1$3.ProblemContent$lambda$21$lambda$17$lambda$13((P.l0_2) this.target);
            case 6:
                return RecorderCardKt$RecorderCard$14.RecorderCard$lambda$24$lambda$9((P.l0_2) this.target);
            case 7:
                return RecorderCardKt$RecorderCardContent$1.RecorderCardContent$lambda$42$lambda$41$lambda$40$lambda$37((P.l0_2) this.target);
            case 8:
                return RecorderCardKt$RecorderScheduleContent$6$3.RecorderScheduleContent$lambda$1$lambda$14$lambda$13((P.l0_2) this.target);
            case 9:
                return RecorderCardKt$RecorderScheduleContent$6$3.RecorderScheduleContent$lambda$1$lambda$18$lambda$17((P.l0_2) this.target);
            case 10:
                return RulesKt$RuleEditor$1$2$3.RuleEditor$lambda$2$lambda$1$lambda$0((P.l0_2) this.target);
            case 11:
                return RulesKt$RuleEditor$1$2$3$1$1.RuleEditor$lambda$7$lambda$5$lambda$2$lambda$1((P.l0_2) this.target);
            case 12:
                return RulesKt$RuleEditor$1$2$3$1$1.RuleEditor$lambda$7$lambda$5$lambda$4$lambda$3((P.l0_2) this.target);
            case 13:
                return RulesKt$RulesScreen$detail$1.RulesScreen$lambda$9$lambda$2$lambda$1$lambda$0((P.l0_2) this.target);
            case 14:
                return RulesKt$RulesScreen$detail$1.RulesScreen$lambda$46$lambda$43$lambda$41$lambda$40((P.l0_2) this.target);
            case 15:
                return RulesKt$RulesScreen$list$1$1$1.RuleList$lambda$12$lambda$0((P.l0_2) this.target);
            case 16:
                return RulesKt$RulesScreen$list$1$1$4$1$1$1.RuleList$lambda$2$lambda$17$lambda$13((P.l0_2) this.target);
            case 17:
                return SearchKt$LeetCodeSearchPage$3$2$1$1$1.SearchResults$lambda$34$lambda$31$lambda$13$lambda$12((P.l0_2) this.target);
            case 18:
                return SearchKt$LeetCodeSearchPage$3$2$1$1$5$1$2.FilterRow$lambda$18$lambda$17$lambda$15((P.l0_2) this.target);
            case 19:
                return SearchKt$LeetCodeSearchPage$3$2$1$1$5$1$2.FilterRow$lambda$33$lambda$32$lambda$30((P.l0_2) this.target);
            case 20:
                return SitesMoreUiKt$OtherSiteContestsContent$2$2.SitesContent$lambda$13$lambda$12$lambda$10$lambda$9((P.l0_2) this.target);
            case 21:
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$3.SubmissionsContent$lambda$19$lambda$1$lambda$0$lambda$17((P.l0_2) this.target);
            case 22:
                return SitesMoreUiKt$SubmissionsScreen$5.SubmissionsScreen$lambda$9$lambda$2$lambda$1((P.l0_2) this.target);
            case 23:
                return SitesUiKt$BySiteCard$1.HubSection$lambda$0$lambda$4$lambda$2((P.l0_2) this.target);
            case 24:
                return StatsKt$ExamsPage$2.ExamsPage$lambda$21$lambda$18$lambda$16((P.l0_2) this.target);
            case 25:
                return StatsKt$ExamsPage$2$3.ExamComposeCard$lambda$38$lambda$35$lambda$15((P.l0_2) this.target);
            case 26:
                return WatchUi2Kt$LiveControlCard$1$1$8.LiveControlCard$lambda$19$lambda$18$lambda$17((P.l0_2) this.target);
            case 27:
                return WatchUi2Kt$NotificationsContent$1$1.NotificationsContent$lambda$2$lambda$1((P.l0_2) this.target);
            case 28:
                return WatchUi2Kt$TimelineEditor$1$4$2.TimelineEditor$lambda$25$lambda$4$lambda$2((P.l0_2) this.target);
            // Stands for kind 29 but also catches any value not listed above.
            default:
                return WatchUiKt$TilesContent$2$6.TilesContent$lambda$17$lambda$9$lambda$6((P.l0_2) this.target);
        }
    }
}
