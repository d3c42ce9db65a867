/*
 * Holds one soccer odd and exposes it through the Quotation interface. Each public constructor
 * sets the fields its kind of entry needs and chains to the private constructor for the shared
 * ones, and setters fill the rest afterwards. copyWith returns a new instance with a changed
 * price, and equals and hashCode match on the identifying fields, so lists find the same entry
 * after a price update. Several interface getters read one field: source backs all three
 * descriptions, producer the label, conflict both the limit flag and hasConflict, and customBet
 * two getters.
 */
package betting.market;

import albezo.com.albezo.data.quotation.QuotationHeader;
import albezo.com.albezo.data.quotation.QuotationTeam;
import albezo.com.albezo.data.quotation.QuotationTime;
import albezo.com.albezo.data.quotation.soccer.PlayerInfo;
import app.model.quotation.Direction;
import app.model.quotation.OutcomeType;
import app.model.quotation.Quotation;
import app.model.quotation.QuotationKt;
import app.model.quotation.SelectionType;
import java.util.Objects;

/**
 * One soccer odd as the event JSON gives it: a market type (or a player outcome), its period and
 * value, and the fields that tell apart the entries of one market (identifier, header, name,
 * team, score, player, goal method, goal-time range, variant). Equality uses those fields and not
 * the value, so a newer price still matches the same entry.
 */
public class SoccerQuotation implements Quotation {

    /**
     * Final and set by the constructors: a MarketType from the public ones, or PLAYERS for a
     * player outcome.
     */
    private final SelectionType type;
    /**
     * Null for every entry except one built by the player-outcome constructor.
     */
    private final OutcomeType outcomeType;
    /**
     * The odd's period; equals compares it with ==, not equals().
     */
    private final QuotationTime quotationGroup;
    /**
     * Starts as an empty string, so equals and hashCode never meet null unless a constructor is
     * passed one.
     */
    private String identifier = "";
    private float value;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one; copyWith carries
     * both bounds over unchanged.
     */
    private float minValue = Float.MIN_VALUE;
    private float maxValue = Float.MIN_VALUE;
    private Direction direction = Direction.NONE;
    private boolean customBet;
    private boolean conflict;
    /**
     * source is returned as the description in every language, and producer as the label.
     */
    private String source = "";
    private String producer = "";
    private String name = "";
    private QuotationHeader header;
    private QuotationTeam team;
    private PlayerInfo player;
    private int homeScore;
    private int awayScore;
    /**
     * Set only by the simple-market constructor or its setter, and left out of equals.
     */
    private int sortOrder;
    /**
     * nextScoreNr takes part in equals and hashCode, but nextCornerNr does not.
     */
    private int nextScoreNr;
    private int nextCornerNr;
    /**
     * rangeFrom and rangeTo are also returned as the two sort keys, so changing them moves the
     * entry when sorted.
     */
    private int rangeFrom;
    private int rangeTo;
    /**
     * A QuotationMethod code; it stays 0 unless the goal-method constructor sets it.
     */
    private int method;
    /**
     * Starts true and is returned by getAvailable.
     */
    private boolean enabled = true;
    private boolean suspended;
    private boolean highlight;

    /**
     * Every public constructor runs through here first, and it sets the final fields in one place.
     */
    private SoccerQuotation(SelectionType type, OutcomeType outcomeType, float value,
                            QuotationTime quotationGroup, boolean conflict, String source, String producer) {
        this.type = type;
        this.outcomeType = outcomeType;
        this.value = value;
        this.quotationGroup = quotationGroup;
        this.conflict = conflict;
        this.source = source;
        this.producer = producer;
    }

    /** A single odd of a simple market (or a scorer/next-goal entry), sorted by [sortOrder]. */
    public SoccerQuotation(MarketType type, float value, QuotationTime quotationGroup, boolean conflict,
                           String source, String producer, int sortOrder) {
        // Simple markets carry no outcome type.
        this(type, null, value, quotationGroup, conflict, source, producer);
        this.sortOrder = sortOrder;
    }

    /** A correct-score entry. */
    public SoccerQuotation(String identifier, int homeScore, int awayScore, float value, QuotationTime quotationGroup,
                           MarketType type, boolean conflict, String source, String producer) {
        // In this constructor type comes after quotationGroup, unlike the others, so callers must
        // watch the argument order.
        this(type, null, value, quotationGroup, conflict, source, producer);
        this.identifier = identifier;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
    }

    /** A goal-method entry; [method] is a GoalMethod number. */
    public SoccerQuotation(String identifier, int method, MarketType type, float value, QuotationTime quotationGroup,
                           boolean conflict, String source, String producer) {
        this(type, null, value, quotationGroup, conflict, source, producer);
        this.identifier = identifier;
        this.method = method;
    }

    /** An entry under a header with a name (over/under lines, handicaps, ...). */
    public SoccerQuotation(String identifier, QuotationHeader header, String name, MarketType type, float value,
                           QuotationTime quotationGroup, boolean conflict, String source, String producer) {
        this(type, null, value, quotationGroup, conflict, source, producer);
        this.identifier = identifier;
        this.header = header;
        this.name = name;
    }

    /** A player outcome. */
    public SoccerQuotation(String identifier, OutcomeType outcomeType, float value, QuotationTime quotationGroup,
                           PlayerInfo player, boolean conflict, String source, String producer) {
        // The market type is fixed to PLAYERS; the outcome type tells the player's entries apart.
        this(MarketType.PLAYERS, outcomeType, value, quotationGroup, conflict, source, producer);
        this.identifier = identifier;
        this.player = player;
    }

    @Override public SelectionType getSelectionType() { return type; }
    public SelectionType getType() { return type; }
    @Override public OutcomeType getOutcomeType() { return outcomeType; }
    @Override public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    @Override public String getDescription() { return source; }
    @Override public String getLabel() { return producer; }
    @Override public QuotationHeader getHeader() { return header; }
    public void setHeader(QuotationHeader header) { this.header = header; }
    @Override public float getValue() { return value; }
    @Override public void setValue(float value) { this.value = value; }
    @Override public float getMinValue() { return minValue; }
    @Override public void setMinValue(float minValue) { this.minValue = minValue; }
    @Override public float getMaxValue() { return maxValue; }
    @Override public void setMaxValue(float maxValue) { this.maxValue = maxValue; }
    @Override public Direction getDirection() { return direction; }
    @Override public void setDirection(Direction direction) { this.direction = direction; }
    /**
     * Returns the enabled flag, boxed for the interface.
     */
    @Override public Boolean getAvailable() { return enabled; }
    @Override public boolean isCustomBet() { return customBet; }
    @Override public void setCustomBet(boolean customBet) { this.customBet = customBet; }
    @Override public Boolean getCustomBet() { return customBet; }
    /**
     * The limit flag and hasConflict both return the conflict flag given at construction.
     */
    @Override public Boolean getLimitFlag() { return conflict; }
    @Override public String getDescriptionEn() { return source; }
    @Override public String getDescriptionEs() { return source; }
    @Override public Boolean hasConflict() { return conflict; }

    public String getIdentifier() { return identifier; }
    public QuotationTime getQuotationGroup() { return quotationGroup; }
    public QuotationTeam getTeam() { return team; }
    public void setTeam(QuotationTeam team) { this.team = team; }
    public PlayerInfo getPlayer() { return player; }
    public int getHomeScore() { return homeScore; }
    public void setHomeScore(int homeScore) { this.homeScore = homeScore; }
    public int getAwayScore() { return awayScore; }
    public void setAwayScore(int awayScore) { this.awayScore = awayScore; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public int getNextScoreNr() { return nextScoreNr; }
    public void setNextScoreNr(int nextScoreNr) { this.nextScoreNr = nextScoreNr; }
    public int getNextCornerNr() { return nextCornerNr; }
    public void setNextCornerNr(int nextCornerNr) { this.nextCornerNr = nextCornerNr; }
    public int getRangeFrom() { return rangeFrom; }
    public void setRangeFrom(int rangeFrom) { this.rangeFrom = rangeFrom; }
    public int getRangeTo() { return rangeTo; }
    public void setRangeTo(int rangeTo) { this.rangeTo = rangeTo; }
    /** The goal-time range is also read as the sort keys of the range markets. */
    public int getSortKeyA() { return rangeFrom; }
    public int getSortKeyB() { return rangeTo; }
    public int getMethod() { return method; }
    /** The variant of a player outcome is kept on its PlayerInfo. */
    public int getOddVariant() { return player != null ? player.getOddVariant() : 0; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isSuspended() { return suspended; }
    /** The both_teams_to_score flag of a TOTAL_GOALS_BOTH_TEAMS_TO_SCORE odd, which the JSON mapping stores as [suspended]. */
    public boolean getBothTeamsToScore() { return suspended; }
    public void setSuspended(boolean suspended) { this.suspended = suspended; }
    public boolean getHighlight() { return highlight; }
    public void setHighlight(boolean highlight) { this.highlight = highlight; }

    /**
     * A copy priced at 1 when [unityOdd], else raised by [priceBoost] percent when the odd is
     * above 1 (rounded half up to two decimals); every other field is kept.
     */
    @Override
    public Quotation copyWith(boolean unityOdd, float priceBoost) {
        // The price stays as it is when the boost is 0 or the odd is 1 or lower; for example, an
        // odd of 1.0 keeps 1.0 with any boost.
        float odd = value;
        if (unityOdd) {
            odd = 1f;
        } else if (priceBoost != 0f && value > 1f) {
            odd = QuotationKt.raisedOdds(value, priceBoost);
        }
        // The private constructor carries the final fields over. Each mutable field is copied
        // below, so a new field must be added here too, or copies lose it.
        SoccerQuotation copy = new SoccerQuotation(type, outcomeType, odd, quotationGroup, conflict, source, producer);
        copy.identifier = identifier;
        copy.minValue = minValue;
        copy.maxValue = maxValue;
        copy.direction = direction;
        copy.customBet = customBet;
        copy.name = name;
        copy.header = header;
        copy.team = team;
        // player, header and team are shared with the original by reference, not duplicated.
        copy.player = player;
        copy.homeScore = homeScore;
        copy.awayScore = awayScore;
        copy.sortOrder = sortOrder;
        copy.nextScoreNr = nextScoreNr;
        copy.nextCornerNr = nextCornerNr;
        copy.rangeFrom = rangeFrom;
        copy.rangeTo = rangeTo;
        copy.method = method;
        copy.enabled = enabled;
        copy.suspended = suspended;
        copy.highlight = highlight;
        return copy;
    }

    @Override
    public String shortToString() {
        return "SoccerQuotation(type=" + type + ", value=" + value + ", quotationGroup=" + quotationGroup + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof: an instance of a subclass is never equal to a plain
        // SoccerQuotation.
        if (o == null || getClass() != o.getClass()) return false;
        SoccerQuotation other = (SoccerQuotation) o;
        // Two odds with the same identifier and a 2-1 score but prices 3.5 and 3.8 are equal.
        // Value, bounds, direction, custom bet, conflict, source, producer, sort order, corner
        // number and the enabled, suspended and highlight flags are all left out; header and team
        // are compared by reference, while identifier, name and player use equals().
        return type == other.type && outcomeType == other.outcomeType && quotationGroup == other.quotationGroup
                && Objects.equals(identifier, other.identifier) && header == other.header
                && Objects.equals(name, other.name) && team == other.team
                && homeScore == other.homeScore && awayScore == other.awayScore
                && Objects.equals(player, other.player) && nextScoreNr == other.nextScoreNr
                && rangeFrom == other.rangeFrom && rangeTo == other.rangeTo && method == other.method;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares; a field added to one must be added to
        // the other to keep equal objects hashing alike.
        return Objects.hash(type, outcomeType, quotationGroup, identifier, header, name, team, homeScore, awayScore,
                player, nextScoreNr, rangeFrom, rangeTo, method);
    }
}
