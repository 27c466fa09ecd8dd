/*
 * Parse failure carrying a message together with the ParseException that caused it.
 */
package unnamed;

import java.text.ParseException;

public final class DateParseFailure extends BaseParseFailure {

    private static final long serialVersionUID = 1L;

    public DateParseFailure(String message, ParseException exception) {
        super(message, exception);
    }
}
