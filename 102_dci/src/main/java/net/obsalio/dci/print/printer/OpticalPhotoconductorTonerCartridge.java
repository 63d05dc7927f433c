package net.obsalio.dci.print.printer;

/**
 * In multiple slot architecture of print system (TFP),<br>
 * the toner manager manages the toner supply inside the cartridge module,<br>
 * but the cartridge module is associated with at most a single process color channel.
 * 
 * In single slot architecture of print system (MPT),<br>
 * the toner manager manages the toner supply inside the cartridge module,<br>
 * but the cartridge module may include more than one process color channel.
 */
public interface OpticalPhotoconductorTonerCartridge 
extends	TonerCartridge, 
		OpticalPhotoconductorCartridge {

}
