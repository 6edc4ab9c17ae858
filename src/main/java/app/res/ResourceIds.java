/*
 * Copies seven string ids from the generated R.string class into static int constants, giving
 * other code one place to name its error and result messages.
 */
package app.res;

/**
 * String resource ids for error and result messages.
 */
public final class ResourceIds {

    public static final int errorFeets = app.study.appname.R.string.error_feets;

    public static final int errorNumber = app.study.appname.R.string.error_number;

    public static final int errorNothing = app.study.appname.R.string.error_nothing;

    public static final int errorOkFeets = app.study.appname.R.string.error_ok_feets;

    /**
     * The res constants name the result messages, as opposed to the error ones above.
     */
    public static final int resSell = app.study.appname.R.string.res_sell;

    public static final int resBuy = app.study.appname.R.string.res_buy;

    public static final int resBreakEven = app.study.appname.R.string.res_break_even;
}
