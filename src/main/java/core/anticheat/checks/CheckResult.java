package core.anticheat.checks;

/*
 * What one run of a check found: whether the player failed it, which check it is and what it saw
 */
public class CheckResult {

    private final boolean failed;
    private final CheckType type;
    private final String message;

    public CheckResult(boolean failed, CheckType type, String message) {
        this.failed = failed;
        this.type = type;
        this.message = message;
    }

    public boolean failed() {
        return failed;
    }

    public CheckType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
