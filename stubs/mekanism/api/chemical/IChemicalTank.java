// Stand-in for Mekanism's IChemicalTank.
package mekanism.api.chemical;

import mekanism.api.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;

public interface IChemicalTank extends IChemicalHandler {
    ChemicalStack getStack();
    ChemicalStack insert(ChemicalStack stack, Action action, AutomationType automationType);
    ChemicalStack extract(long amount, Action action, AutomationType automationType);
    CompoundTag serializeNBT(HolderLookup.Provider provider);
    void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt);
}
