/*
 * Moves steam from a converter into neighbouring chemical handlers on every side except the tank
 * side. Each neighbour's acceptance is first simulated, and capped for Mekanism tubes, to build
 * targets with a capacity each. If production fits the combined capacity, targets are filled in
 * side order; otherwise it is split evenly, with small targets filled first. Buffered steam is
 * flushed afterwards, but only into capacity beyond the tick's production, so the buffer never
 * displaces fresh output.
 */
package com.renrevik.createmeksteam.block;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.IChemicalTank;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

final class SteamConverterDistribution {

    /**
     * capacity is the simulated acceptance for the probe stack at collection time, not the
     * handler's total size.
     */
    private record ChemicalTarget(IChemicalHandler handler, long capacity) {
    }

    private SteamConverterDistribution() {
    }

    static long pushProducedSteam(Level level, BlockPos origin, Direction tankDirection, ChemicalStack producedSteam) {
        if (producedSteam.isEmpty()) {
            return 0L;
        }

        List<ChemicalTarget> targets = collectTargets(level, origin, tankDirection, producedSteam);
        if (targets.isEmpty()) {
            return producedSteam.getAmount();
        }

        long totalCapacity = getTotalCapacity(targets);
        // Example: production 3000 with capacities 1000 and 4000 fits, so the first target gets
        // 1000 and the second 2000. With production 6000 the even split is used instead.
        long inserted = producedSteam.getAmount() <= totalCapacity
            ? pushSequential(targets, producedSteam)
            : distributeEvenly(targets, producedSteam, totalCapacity);
        // Handlers may accept less than simulated, so the shortfall is returned too; the caller
        // buffers it.
        return producedSteam.getAmount() - inserted;
    }

    static void flushBufferedSteam(Level level, BlockPos origin, Direction tankDirection, IChemicalTank buffer, long producedSteam) {
        ChemicalStack bufferedSteam = buffer.getStack();
        if (bufferedSteam.isEmpty()) {
            return;
        }

        // The probe covers this tick's production as well, so capacity beyond it can be seen.
        List<ChemicalTarget> targets = collectTargets(level, origin, tankDirection,
            bufferedSteam.copyWithAmount(bufferedSteam.getAmount() + producedSteam));
        if (targets.isEmpty()) {
            return;
        }

        long totalCapacity = getTotalCapacity(targets);
        // Example: total capacity 5000 and production 3000 leave 2000 spare, so a buffer holding
        // 2500 pushes 2000.
        long spareCapacity = Math.max(0L, totalCapacity - Math.min(producedSteam, totalCapacity));
        if (spareCapacity <= 0L) {
            return;
        }

        long toPush = Math.min(bufferedSteam.getAmount(), spareCapacity);
        long inserted = pushSequential(targets, bufferedSteam.copyWithAmount(toPush));
        if (inserted > 0L) {
            // Only the amount handlers actually took leaves the buffer.
            buffer.extract(inserted, Action.EXECUTE, AutomationType.INTERNAL);
        }
    }

    private static List<ChemicalTarget> collectTargets(Level level, BlockPos origin, Direction tankDirection,
        ChemicalStack probeStack) {
        List<ChemicalTarget> targets = new ArrayList<>();

        for (Direction side : Direction.values()) {
            // The tank side is skipped, so steam is never offered back toward the Create tank.
            if (side == tankDirection) {
                continue;
            }

            BlockEntity neighbor = level.getBlockEntity(origin.relative(side));
            // The block entity is needed later for the tube check, so positions without one are
            // skipped before the capability lookup.
            if (neighbor == null) {
                continue;
            }

            IChemicalHandler handler = level.getCapability(
                SteamConverterCapabilities.CHEMICAL_HANDLER,
                origin.relative(side),
                side.getOpposite()
            );
            if (handler == null) {
                continue;
            }

            long accepted = simulateInsert(neighbor, handler, probeStack);
            if (accepted > 0L) {
                targets.add(new ChemicalTarget(handler, accepted));
            }
        }

        return targets;
    }

    private static long simulateInsert(BlockEntity neighbor, IChemicalHandler handler, ChemicalStack stack) {
        ChemicalStack remainder = handler.insertChemical(stack.copy(), Action.SIMULATE);
        // Accepted is how far the remainder falls short of the offered amount, floored at zero,
        // before any tube cap is applied.
        long accepted = Math.max(0L, stack.getAmount() - remainder.getAmount());
        return MekanismTubeRateLimit.capAcceptedAmount(neighbor, accepted);
    }

    private static long getTotalCapacity(List<ChemicalTarget> targets) {
        long total = 0L;
        for (ChemicalTarget target : targets) {
            total += target.capacity();
        }
        return total;
    }

    private static long pushSequential(List<ChemicalTarget> targets, ChemicalStack stack) {
        long remaining = stack.getAmount();

        for (ChemicalTarget target : targets) {
            if (remaining <= 0L) {
                break;
            }

            long request = Math.min(target.capacity(), remaining);
            // A handler may take less than requested; the shortfall stays in remaining and rolls
            // over to later targets.
            long inserted = insertIntoHandler(target.handler(), stack.copyWithAmount(request));

            remaining -= inserted;
        }

        return stack.getAmount() - remaining;
    }

    private static long distributeEvenly(List<ChemicalTarget> targets, ChemicalStack stack, long totalCapacity) {
        long distributable = Math.min(stack.getAmount(), totalCapacity);
        List<ChemicalTarget> sortedTargets = new ArrayList<>(targets);
        // Sorting ascending lets each loop pass saturate the smallest target whose capacity is
        // below the current average.
        sortedTargets.sort(Comparator.comparingLong(ChemicalTarget::capacity));

        long[] allocations = new long[sortedTargets.size()];
        int startIndex = 0;
        long remaining = distributable;

        while (startIndex < sortedTargets.size() && remaining > 0L) {
            int remainingCount = sortedTargets.size() - startIndex;
            long averageShare = remaining / remainingCount;
            ChemicalTarget smallestTarget = sortedTargets.get(startIndex);

            // Example: 3000 over capacities 500, 1000 and 2000. The averages 1000 and 1250 exceed
            // 500 and 1000, which are filled; 1500 then goes to the last target.
            if (averageShare > smallestTarget.capacity()) {
                allocations[startIndex] = smallestTarget.capacity();
                remaining -= smallestTarget.capacity();
                startIndex++;
                continue;
            }

            // averageShare is at most the smallest remaining capacity, so no allocation here
            // exceeds its target's capacity.
            for (int index = startIndex; index < sortedTargets.size(); index++) {
                allocations[index] = averageShare;
            }

            long used = averageShare * remainingCount;
            long remainder = remaining - used;
            // Leftover units from integer division go one each to the largest targets first.
            // Example: 10 over three targets gives 3, 3 and 4.
            for (int index = sortedTargets.size() - 1; index >= startIndex && remainder > 0L; index--) {
                if (sortedTargets.get(index).capacity() > allocations[index]) {
                    allocations[index] += 1L;
                    remainder--;
                }
            }

            break;
        }

        long insertedTotal = 0L;
        // Inserts run in ascending capacity order. If a handler accepts less than its allocation,
        // that shortfall is not redistributed; it shows up in the returned total.
        for (int index = 0; index < sortedTargets.size(); index++) {
            long allocation = allocations[index];
            if (allocation <= 0L) {
                continue;
            }

            insertedTotal += insertIntoHandler(
                sortedTargets.get(index).handler(),
                stack.copyWithAmount(allocation)
            );
        }

        return insertedTotal;
    }

    private static long insertIntoHandler(IChemicalHandler handler, ChemicalStack stack) {
        // Empty stacks skip the handler call entirely.
        if (stack.isEmpty()) {
            return 0L;
        }

        ChemicalStack remainder = handler.insertChemical(stack, Action.EXECUTE);
        return stack.getAmount() - remainder.getAmount();
    }
}
