package co.uk.cylefen.randomridepicker;

/**
 * The starter module. The other modules only name it in their fields.
 */
public class starter {
}
