/*
 * Labels for the checks, used in alerts and as playerdata.yml keys.
 */
package core.anticheat.checks;

public enum CheckType {
    REACH, WALLHIT, MULTIAURA, MOVEMENT, FLY, SPEED, NOFALL, VCLIP
}
