// Stand-in for Mekanism's BasicChemicalTank: one chemical up to its capacity, as its predicates allow.
package mekanism.api.chemical;

import java.util.function.*;
import mekanism.api.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;

public class BasicChemicalTank implements IChemicalTank {
    private final long capacity;
    private final BiPredicate<ChemicalStack, AutomationType> canExtract, canInsert;
    private final Predicate<ChemicalStack> validator;
    private final Runnable listener;
    private ChemicalStack stored = ChemicalStack.EMPTY;

    private BasicChemicalTank(long capacity, BiPredicate<ChemicalStack, AutomationType> canExtract, BiPredicate<ChemicalStack, AutomationType> canInsert,
        Predicate<ChemicalStack> validator, Runnable listener) {
        this.capacity = capacity;
        this.canExtract = canExtract;
        this.canInsert = canInsert;
        this.validator = validator;
        this.listener = listener;
    }

    public static BasicChemicalTank createModern(long capacity, BiPredicate<ChemicalStack, AutomationType> canExtract,
        BiPredicate<ChemicalStack, AutomationType> canInsert, Predicate<ChemicalStack> validator, Runnable listener) {
        return new BasicChemicalTank(capacity, canExtract, canInsert, validator, listener);
    }

    public ChemicalStack getStack() { return stored; }
    public ChemicalStack insertChemical(ChemicalStack stack, Action action) { return insert(stack, action, AutomationType.EXTERNAL); }

    public ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType) {
        if (stack.isEmpty() || !validator.test(stack) || !canInsert.test(stack, automationType) || !stored.isEmpty() && !stack.is(stored.getChemicalHolder())) {
            return stack;
        }
        long added = Math.min(stack.getAmount(), capacity - stored.getAmount());
        if (action == Action.EXECUTE && added > 0L) {
            stored = stack.copyWithAmount(stored.getAmount() + added);
            listener.run();
        }
        return stack.copyWithAmount(stack.getAmount() - added);
    }

    /**
     * No check for amounts below one, which Mekanism's tank answers with an empty stack.
     */
    public ChemicalStack extract(long amount, Action action, AutomationType automationType) {
        if (stored.isEmpty() || !canExtract.test(stored, automationType)) { return ChemicalStack.EMPTY; }
        ChemicalStack extracted = stored.copyWithAmount(Math.min(amount, stored.getAmount()));
        if (action == Action.EXECUTE) {
            stored = stored.copyWithAmount(stored.getAmount() - extracted.getAmount());
            listener.run();
        }
        return extracted;
    }

    /**
     * Writes id and amount at the top level; Mekanism's tank nests its stored stack under one key.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag nbt = new CompoundTag();
        if (!stored.isEmpty()) {
            nbt.putString("id", MekanismAPI.CHEMICAL_REGISTRY.getKey(stored.getChemicalHolder().value()).toString());
            nbt.putLong("amount", stored.getAmount());
        }
        return nbt;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        stored = !nbt.contains("id") ? ChemicalStack.EMPTY : new ChemicalStack(MekanismAPI.CHEMICAL_REGISTRY.wrapAsHolder(
            MekanismAPI.CHEMICAL_REGISTRY.get(ResourceLocation.parse(nbt.getString("id")))), nbt.getLong("amount"));
    }
}
