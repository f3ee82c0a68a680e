// Stand-in for Mekanism's ChemicalStack: an amount of one chemical.
package mekanism.api.chemical;

import net.minecraft.core.*;

public record ChemicalStack(Holder<Chemical> getChemicalHolder, long getAmount) {
    public static final ChemicalStack EMPTY = new ChemicalStack(null, 0L);

    public boolean isEmpty() { return getChemicalHolder == null || getAmount <= 0L; }
    public boolean is(Holder<Chemical> chemical) { return !isEmpty() && getChemicalHolder.value() == chemical.value(); }
    public ChemicalStack copy() { return copyWithAmount(getAmount); }
    public ChemicalStack copyWithAmount(long amount) { return new ChemicalStack(getChemicalHolder, amount); }
}
